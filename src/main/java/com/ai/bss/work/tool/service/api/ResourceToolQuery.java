/*
 * Read operations behind the controller's query endpoints. Filters arrive as a map in the request
 * data. Paged results come back either as PageInfo, holding only the total and the rows, or as
 * PageBean, which also echoes the page number and size.
 */
package com.ai.bss.work.tool.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.work.tool.model.ResourceToolType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ResourceToolQuery {
    CommonResponse<PageInfo<Map<String, Object>>> queryWorkToolsDevRela(CommonRequest<HashMap<String, Object>> conditionMap);

    CommonResponse<List<Map<String, Object>>> queryResourceToolByTerminalId(CommonRequest<String> terminalId);

    CommonResponse<PageBean<Map<String, Object>>> queryWorkToolByConditions(CommonRequest<HashMap<String, Object>> conditionMapRequest);

    CommonResponse<PageInfo<Map<String, Object>>> queryWorkToolByOrgAndBindFlag(CommonRequest<HashMap<String, Object>> conditionMap);

    /**
     * Raw envelope, since listing every type needs no data.
     */
    CommonResponse<List<ResourceToolType>> loadAllResourceToolType(CommonRequest commonRequest);

    /**
     * The data is the flag text, "1" or "0" as the tests store it.
     */
    CommonResponse<List<ResourceToolType>> loadResourceToolTypeByIsAllowBindTerminal(CommonRequest<String> isAllowBindTerminal);
}
