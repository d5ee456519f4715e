// Stand-in for the outside library com.ai.bss.position, which no registry serves.
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;

import java.util.List;

public interface EntityPositionCommand {
    CommonResponse<Void> deleteByEntityIdIn(CommonRequest<List<String>> entityIdListRequest);
}
