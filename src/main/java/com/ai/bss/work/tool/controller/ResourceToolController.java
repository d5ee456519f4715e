/*
 * Each endpoint binds the JSON body into a CommonRequest and hands it unchanged to the method of
 * the same name on one of two injected services: writes go to ResourceToolCommand, reads to
 * ResourceToolQuery. Whatever CommonResponse the service returns is sent back as the body with
 * status 200. When a service call made from this controller throws ComponentBusinessException,
 * refuse answers with status 400 instead, so a caller can tell a refusal by its HTTP status as
 * well as by the code in the body.
 */
package com.ai.bss.work.tool.controller;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.work.tool.model.ResourceTool;
import com.ai.bss.work.tool.model.ResourceToolTerminalRel;
import com.ai.bss.work.tool.model.ResourceToolType;
import com.ai.bss.work.tool.service.api.ResourceToolCommand;
import com.ai.bss.work.tool.service.api.ResourceToolQuery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves each operation of ResourceToolCommand and ResourceToolQuery as POST /resourceTool/<operation>.
 */
@RestController
@RequestMapping("/resourceTool")
public class ResourceToolController {

    /**
     * Field injection: the Spring context must hold a bean for each service interface, or startup
     * fails.
     */
    @Autowired
    ResourceToolCommand resourceToolCommand;

    @Autowired
    ResourceToolQuery resourceToolQuery;

    @PostMapping("/createWorkTool")
    public CommonResponse<ResourceTool> createWorkTool(@RequestBody CommonRequest<ResourceTool> request) {
        // The tests expect the saved tool back with its generated resourceToolId, and a map area
        // made for it.
        return resourceToolCommand.createWorkTool(request);
    }

    @PostMapping("/modifyWorkTool")
    public CommonResponse<ResourceTool> modifyWorkTool(@RequestBody CommonRequest<ResourceTool> request) {
        // A resourceToolId of 0 is refused with WORK_TOOL_0001 as a 400 through refuse, and
        // nothing is saved.
        return resourceToolCommand.modifyWorkTool(request);
    }

    @PostMapping("/deleteWorkTool")
    public CommonResponse<ResourceTool> deleteWorkTool(@RequestBody CommonRequest<List<String>> request) {
        // Tool ids arrive as text, though ResourceTool keys by Long.
        return resourceToolCommand.deleteWorkTool(request);
    }

    /**
     * Raw CommonResponse, so the data it returns has no declared type; the request data is a work
     * org id.
     */
    @PostMapping("/synMapArea")
    public CommonResponse synMapArea(@RequestBody CommonRequest<Long> request) {
        return resourceToolCommand.synMapArea(request);
    }

    @PostMapping("/createWorkToolsDevRela")
    public CommonResponse<ResourceToolTerminalRel> createWorkToolsDevRela(@RequestBody CommonRequest<ResourceToolTerminalRel> request) {
        // The tests expect an insert when the body has no resourceToolTerminalRelId, and an update
        // of that row when it has one.
        return resourceToolCommand.createWorkToolsDevRela(request);
    }

    @PostMapping("/deleteWorkToolsDevRelaByTerminalId")
    public CommonResponse deleteWorkToolsDevRelaByTerminalId(@RequestBody CommonRequest<List<String>> request) {
        return resourceToolCommand.deleteWorkToolsDevRelaByTerminalId(request);
    }

    @PostMapping("/deleteWorkToolsDevRelaByWorkToolId")
    public CommonResponse deleteWorkToolsDevRelaByWorkToolId(@RequestBody CommonRequest<List<String>> request) {
        return resourceToolCommand.deleteWorkToolsDevRelaByWorkToolId(request);
    }

    @PostMapping("/queryWorkToolsDevRela")
    public CommonResponse<PageInfo<Map<String, Object>>> queryWorkToolsDevRela(@RequestBody CommonRequest<HashMap<String, Object>> request) {
        // Filters come from the map in data, such as deviceIdList; an empty map lists every active
        // relation.
        return resourceToolQuery.queryWorkToolsDevRela(request);
    }

    @PostMapping("/queryResourceToolByTerminalId")
    public CommonResponse<List<Map<String, Object>>> queryResourceToolByTerminalId(@RequestBody CommonRequest<String> request) {
        // An empty terminal id gives an empty list, not every tool.
        return resourceToolQuery.queryResourceToolByTerminalId(request);
    }

    @PostMapping("/queryWorkToolByConditions")
    public CommonResponse<PageBean<Map<String, Object>>> queryWorkToolByConditions(@RequestBody CommonRequest<HashMap<String, Object>> request) {
        // Paging uses the envelope's pageNumber and pageSize, with pages counted from 1.
        return resourceToolQuery.queryWorkToolByConditions(request);
    }

    @PostMapping("/queryWorkToolByOrgAndBindFlag")
    public CommonResponse<PageInfo<Map<String, Object>>> queryWorkToolByOrgAndBindFlag(@RequestBody CommonRequest<HashMap<String, Object>> request) {
        return resourceToolQuery.queryWorkToolByOrgAndBindFlag(request);
    }

    /**
     * Raw envelope: the tests post an empty object and get every type back.
     */
    @PostMapping("/loadAllResourceToolType")
    public CommonResponse<List<ResourceToolType>> loadAllResourceToolType(@RequestBody CommonRequest request) {
        return resourceToolQuery.loadAllResourceToolType(request);
    }

    @PostMapping("/loadResourceToolTypeByIsAllowBindTerminal")
    public CommonResponse<List<ResourceToolType>> loadResourceToolTypeByIsAllowBindTerminal(@RequestBody CommonRequest<String> request) {
        return resourceToolQuery.loadResourceToolTypeByIsAllowBindTerminal(request);
    }

    /** A business refusal is answered with the response that it carries. */
    @ExceptionHandler(ComponentBusinessException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public CommonResponse<?> refuse(ComponentBusinessException exception) {
        // The annotation fixes the status at 400; the code and message come from wherever the
        // exception was thrown.
        return exception.getResponse();
    }
}
