/*
 * Spring Data JPA repository for tool-to-terminal relations. Its two native queries join active
 * relations with active tools and return maps keyed by column alias. Its derived methods look up
 * or delete relations by tool id or terminal id, taking tool ids as strings.
 */
package com.ai.bss.work.tool.repository;

import com.ai.bss.work.tool.model.ResourceToolTerminalRel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ResourceToolTerminalRelRepository extends JpaRepository<ResourceToolTerminalRel, Serializable> {
    /**
     * Returns active relations for the listed terminal ids, each row merging relation fields with
     * the tool's code, name, type and position; the list is expanded into the IN clause.
     */
    @Query(value = "SELECT \n" +
            "    TERMINAL_ID terminalId, \n" +
            "    RELA_TYPE relaType,\n" +
            "    tr.RESOURCE_TOOL_ID resourceToolId,    \n" +
            "    RESOURCE_TOOL_TYPE resourceToolType,    \n" +
            "    RESOURCE_TOOL_CODE resourceToolCode,    \n" +
            "    RESOURCE_TOOL_NAME resourceToolName,\n" +
            "    LONGITUDE longitude,    \n" +
            "    LATITUDE latitude,    \n" +
            "    RADIUS radius    \n" +
            "FROM\n" +
            "    WM_RESOURCE_TOOL_TERMINAL_REL tr,\n" +
            "\tWM_RESOURCE_TOOL t\n" +
            "WHERE\n" +
            "   tr.DATA_STATUS = '1' AND T.DATA_STATUS = '1' AND tr.RESOURCE_TOOL_ID = t.RESOURCE_TOOL_ID\n" +
            "        AND tr.TERMINAL_ID IN (:deviceIdList)"
            , nativeQuery = true)
    public ArrayList<Map<String, Object>> selectResourceToolByDeviceIdList(@Param("deviceIdList") List<String> deviceIdList);

    /**
     * Same columns as selectResourceToolByDeviceIdList without the terminal filter; the query
     * service uses it when no deviceIdList is given.
     */
    @Query(value = "SELECT \n" +
            "    TERMINAL_ID terminalId, \n" +
            "    RELA_TYPE relaType,\n" +
            "    tr.RESOURCE_TOOL_ID resourceToolId,    \n" +
            "    RESOURCE_TOOL_TYPE resourceToolType,    \n" +
            "    RESOURCE_TOOL_CODE resourceToolCode,    \n" +
            "    RESOURCE_TOOL_NAME resourceToolName,\n" +
            "    LONGITUDE longitude,    \n" +
            "    LATITUDE latitude,    \n" +
            "    RADIUS radius    \n" +
            " FROM\n" +
            "    WM_RESOURCE_TOOL_TERMINAL_REL tr,\n" +
            "\tWM_RESOURCE_TOOL t\n" +
            " WHERE\n" +
            "  t.DATA_STATUS = '1' AND tr.DATA_STATUS = '1'  AND  tr.RESOURCE_TOOL_ID = t.RESOURCE_TOOL_ID"
            , nativeQuery = true)
    public ArrayList<Map<String, Object>> selectResourceToolAll();

    /**
     * Takes the tool id as a string, unlike the Long ids used by ResourceToolRepository.
     */
    List<ResourceToolTerminalRel> findByResourceToolIdAndTerminalId(String resourceToolIdStr, String terminalId);

    List<ResourceToolTerminalRel> findByTerminalIdIn(List<String> terminalIdList);

    void deleteByTerminalIdIn(List<String> terminalIdList);

    /**
     * Removes every relation of the listed tools; it is called on its own and as the last step of
     * deleteWorkTool.
     */
    void deleteByResourceToolIdIn(List<String> resourceToolIdList);
}
