/*
 * Write operations on tools and on their bindings to terminals, called by the controller one per
 * endpoint. Each takes the request envelope exactly as posted. Lists of ids carry text, including
 * tool ids, which matches how ResourceToolTerminalRel stores resourceToolId.
 */
package com.ai.bss.work.tool.service.api;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.work.tool.model.ResourceTool;
import com.ai.bss.work.tool.model.ResourceToolTerminalRel;

import java.util.List;

public interface ResourceToolCommand {
    CommonResponse<ResourceTool> createWorkTool(CommonRequest<ResourceTool> resourceToolCommonRequest);

    /**
     * The data is a work org id; the tests expect missing map areas to be created and existing
     * ones refreshed from their tools.
     */
    CommonResponse synMapArea(CommonRequest<Long> workOrgIdRequest);

    CommonResponse<ResourceTool> modifyWorkTool(CommonRequest<ResourceTool> resourceToolCommonRequest);

    CommonResponse<ResourceTool> deleteWorkTool(CommonRequest<List<String>> resourceToolIdListRequest);

    CommonResponse<ResourceToolTerminalRel> createWorkToolsDevRela(CommonRequest<ResourceToolTerminalRel> resourceToolTerminalRelCommonRequest);

    CommonResponse deleteWorkToolsDevRelaByTerminalId(CommonRequest<List<String>> terminalIdListRequest);

    CommonResponse deleteWorkToolsDevRelaByWorkToolId(CommonRequest<List<String>> workToolIdListRequest);
}
