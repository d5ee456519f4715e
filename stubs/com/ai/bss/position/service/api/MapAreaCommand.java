// Stand-in for the outside library com.ai.bss.position, which no registry serves.
package com.ai.bss.position.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapArea;

import java.util.List;

public interface MapAreaCommand {
    /** Inserts the area, or updates it when it carries its id. */
    CommonResponse<MapArea> createMapArea(CommonRequest<MapArea> mapAreaRequest);

    CommonResponse<Void> deleteByCoreEntityIdIn(CommonRequest<List<String>> coreEntityIdListRequest);
}
