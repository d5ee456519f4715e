// Stand-in for the outside library com.ai.bss.position, which no registry serves.
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapArea;

import java.util.List;

public interface MapAreaQuery {
    /** The request's data is the core entity id, as text. */
    CommonResponse<List<MapArea>> queryMapAreaByCoreEntityId(CommonRequest<?> coreEntityIdRequest);
}
