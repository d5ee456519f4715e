/*
 * Spring Data JPA repository for resource tools. Two native SQL queries return active rows
 * (DATA_STATUS '1') as maps keyed by column alias, joined either with the tool type table or with
 * the tool-terminal relation table. Two derived methods find or delete tools by a list of numeric
 * ids.
 */
package com.ai.bss.work.tool.repository;

import com.ai.bss.work.tool.model.ResourceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ResourceToolRepository extends JpaRepository<ResourceTool, Serializable> {
    /**
     * Returns tools of one organisation whose type has the given bind flag and whose name contains
     * resourceToolName. Spring wraps the bound value in % signs, so an empty string matches every
     * non-null name, which the query service relies on when no name is sent.
     */
    @Query(value = "SELECT \n" +
            "    RESOURCE_TOOL_ID resourceToolId,\n" +
            "    RESOURCE_TOOL_CODE resourceToolCode,\n" +
            "    RESOURCE_TOOL_NAME resourceToolName,\n" +
            "    a.RESOURCE_TOOL_TYPE resourceToolType,\n" +
            "    a.LONGITUDE longitude,\n" +
            "    a.LATITUDE latitude,\n" +
            "    a.RADIUS radius\n" +
            "FROM\n" +
            "    WM_RESOURCE_TOOL a,\n" +
            "    WM_RESOURCE_TOOL_TYPE b\n" +
            "WHERE\n" +
            "  a.DATA_STATUS = '1' AND  a.RESOURCE_TOOL_TYPE = b.RESOURCE_TOOL_TYPE\n" +
            "  AND a.WORK_ORG_ID = :workOrgId\n" +
            "  AND a.RESOURCE_TOOL_NAME like %:resourceToolName%\n" +
            "  AND b.IS_ALLOW_BIND_TERMINAL = :isAllowBindTerminal"
            , nativeQuery = true)
    public ArrayList<Map<String, Object>> selectResourceToolByWorkOrgId(@Param("workOrgId") String workOrgId, @Param("isAllowBindTerminal") String isAllowBindTerminal, @Param("resourceToolName") String resourceToolName);


    /**
     * Returns one row per active relation between this terminal and an active tool, so each row
     * also carries terminalId.
     */
    @Query(value = "SELECT a.RESOURCE_TOOL_ID as resourceToolId , a.WORK_ORG_ID as workOrgId, a.RESOURCE_TOOL_CODE as resourceToolCode, a.RESOURCE_TOOL_TYPE as resourceToolType, \r\n" +
            "a.RESOURCE_TOOL_NAME as resourceToolName,  b.TERMINAL_ID as terminalId ,\r\n" +
            " a.LONGITUDE as longitude, a.LATITUDE as latitude, a.RADIUS as radius  FROM WM_RESOURCE_TOOL a, wm_resource_tool_terminal_rel b\r\n" +
            "where a.RESOURCE_TOOL_ID = b.RESOURCE_TOOL_ID\r\n" +
            "and a.DATA_STATUS = '1' and b.DATA_STATUS = '1' and b.TERMINAL_ID = :terminalId"
            , nativeQuery = true)
    public List<Map<String, Object>> findResourceToolByTermialId(@Param("terminalId") String terminalId);


    List<ResourceTool> findByResourceToolIdIn(List<Long> resourceToolIdList);

    void deleteByResourceToolIdIn(List<Long> resourceToolIdList);
}
