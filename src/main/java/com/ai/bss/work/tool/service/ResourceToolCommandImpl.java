/*
 * Writes resource tools and their terminal relations, and keeps a map area in the position
 * component in step with each tool. Creating or modifying a tool saves the row, then looks up the
 * area keyed by the tool id, reuses the first match or starts a new one, and fills it through the
 * shared createMapArea helper. synMapArea repeats that for every stored tool. Deleting tools
 * clears the tool rows, their entity positions, their map areas and their terminal relations, all
 * keyed by the tool ids.
 */
package com.ai.bss.work.tool.service;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.position.model.MapArea;
import com.ai.bss.position.service.api.EntityPositionCommand;
import com.ai.bss.position.service.api.MapAreaCommand;
import com.ai.bss.position.service.api.MapAreaQuery;
import com.ai.bss.work.tool.model.ResourceTool;
import com.ai.bss.work.tool.model.ResourceToolTerminalRel;
import com.ai.bss.work.tool.model.WorkToolResponseCode;
import com.ai.bss.work.tool.repository.ResourceToolRepository;
import com.ai.bss.work.tool.repository.ResourceToolTerminalRelRepository;
import com.ai.bss.work.tool.service.api.ResourceToolCommand;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class ResourceToolCommandImpl implements ResourceToolCommand {

    private static final Logger log = LoggerFactory.getLogger(ResourceToolCommandImpl.class);

    @Autowired
    ResourceToolRepository resourceToolRepository;

    @Autowired
    ResourceToolTerminalRelRepository resourceToolTerminalRelRepository;

    @Autowired
    MapAreaCommand mapAreaCommand;
    @Autowired
    MapAreaQuery mapAreaQuery;

    @Autowired
    EntityPositionCommand entityPositionCommand;


    /**
     * The area lookup uses the id on the entity returned by save, so a new tool already has its id
     * before its area is keyed to it.
     */
    @Override
    public CommonResponse<ResourceTool> createWorkTool(CommonRequest<ResourceTool> resourceToolCommonRequest) {

        ResourceTool resourceTool = resourceToolRepository.save(resourceToolCommonRequest.getData());
        MapArea mapArea = new MapArea();
        CommonResponse<List<MapArea>> dbResult = mapAreaQuery.queryMapAreaByCoreEntityId(CommonRequest.builder()
                .data(String.valueOf(resourceTool.getResourceToolId())).build());

        // reuse the existing map area of this tool, if any
        if (!CollectionUtils.isEmpty(dbResult.getData())) {
            // Only the first area found is refreshed; any further areas for the same id are left
            // as they are.
            mapArea = dbResult.getData().get(0);
        }

        createMapArea(resourceTool, mapArea);

        return CommonResponse.ok(resourceToolCommonRequest.getData());
    }

    /**
     * Refreshes or creates the map area of every tool in the table, with one lookup and one
     * createMapArea call per tool, then returns an empty success.
     */
    @Override
    public CommonResponse synMapArea(CommonRequest<Long> workOrgIdRequest) {
        List<ResourceTool> resourceToolList = resourceToolRepository.findAll();

        for (ResourceTool resourceTool : resourceToolList) {
            MapArea mapArea = new MapArea();
            CommonResponse<List<MapArea>> dbResult = mapAreaQuery.queryMapAreaByCoreEntityId(CommonRequest.builder()
                    .data(String.valueOf(resourceTool.getResourceToolId())).build());

            if (!CollectionUtils.isEmpty(dbResult.getData())) {
                mapArea = dbResult.getData().get(0);
            }

            createMapArea(resourceTool, mapArea);
        }

        return CommonResponse.ok(null);
    }

    /**
     * Copies the tool's name, type, id and position onto the area and sends it to the map area
     * component. A reused area keeps its other fields, and only these are overwritten.
     */
    private void createMapArea(ResourceTool resourceTool, MapArea mapArea) {
        mapArea.setMapAreaSetId(0L);
        mapArea.setMapAreaName(resourceTool.getResourceToolName());
        mapArea.setMapType("RAD");
        mapArea.setCoreEntityType(resourceTool.getResourceToolType());
        mapArea.setCoreEntityId(String.valueOf(resourceTool.getResourceToolId()));
        mapArea.setBusinessType(resourceTool.getResourceToolType());
        mapArea.setLongitude(resourceTool.getLongitude());
        mapArea.setLatitude(resourceTool.getLatitude());
        // A tool without a radius gets "50"; a radius of "120" is copied unchanged.
        mapArea.setRadius(resourceTool.getRadius() == null ? "50" : resourceTool.getRadius());
        mapArea.setPriority("5");
        mapAreaCommand.createMapArea(new CommonRequest<>(mapArea));
    }

    /**
     * Modification is the create path with an id check. A null request, or an id of 0 or less,
     * throws ComponentBusinessException with the ResourceToolIdMustAvaliable code and message.
     * Otherwise the tool is saved and its area refreshed as in createWorkTool.
     */
    @Override
    public CommonResponse<ResourceTool> modifyWorkTool(CommonRequest<ResourceTool> resourceToolCommonRequest) {
        if (resourceToolCommonRequest != null && resourceToolCommonRequest.getData().getResourceToolId() > 0l) {
            return this.createWorkTool(resourceToolCommonRequest);
        } else
            throw new ComponentBusinessException(CommonResponse.fail(WorkToolResponseCode.ResourceToolIdMustAvaliable.getCode(), WorkToolResponseCode.ResourceToolIdMustAvaliable.getMessage()));
    }

    /**
     * Every id is parsed to Long before anything is deleted, so one non-numeric id fails the whole
     * call with NumberFormatException.
     */
    @Override
    @Transactional
    public CommonResponse<ResourceTool> deleteWorkTool(CommonRequest<List<String>> resourceToolIdListRequest) {
        log.info("resourceToolIdListRequest: \n{}", JSON.toJSONString(resourceToolIdListRequest, true));
        List<Long> idList = new ArrayList<>();

        resourceToolIdListRequest.getData().forEach(item -> {
            idList.add(Long.valueOf(item));
        });

        resourceToolRepository.deleteByResourceToolIdIn(idList);
        // The position, map area and relation deletes receive the ids as the original strings. Map
        // areas are keyed by String.valueOf(id), so an id sent as "07" removes tool 7 but would
        // not match the area keyed "7".
        entityPositionCommand.deleteByEntityIdIn(resourceToolIdListRequest);
        mapAreaCommand.deleteByCoreEntityIdIn(resourceToolIdListRequest);
        resourceToolTerminalRelRepository.deleteByResourceToolIdIn(resourceToolIdListRequest.getData());
        return CommonResponse.ok(null);
    }

    /**
     * Saves the relation as received and echoes the request's object back.
     */
    @Override
    public CommonResponse<ResourceToolTerminalRel> createWorkToolsDevRela(CommonRequest<ResourceToolTerminalRel> resourceToolTerminalRelCommonRequest) {
        log.info("resourceToolTerminalRelCommonRequest:\n{}", JSON.toJSONString(resourceToolTerminalRelCommonRequest, true));
        resourceToolTerminalRelRepository.save(resourceToolTerminalRelCommonRequest.getData());

        return CommonResponse.ok(resourceToolTerminalRelCommonRequest.getData());
    }

    @Override
    @Transactional
    public CommonResponse deleteWorkToolsDevRelaByTerminalId(CommonRequest<List<String>> terminalIdListRequest) {
        resourceToolTerminalRelRepository.deleteByTerminalIdIn(terminalIdListRequest.getData());
        return CommonResponse.ok(null);
    }

    @Transactional
    @Override
    public CommonResponse deleteWorkToolsDevRelaByWorkToolId(CommonRequest<List<String>> workToolIdListRequest) {
        resourceToolTerminalRelRepository.deleteByResourceToolIdIn(workToolIdListRequest.getData());
        return CommonResponse.ok(null);
    }
}
