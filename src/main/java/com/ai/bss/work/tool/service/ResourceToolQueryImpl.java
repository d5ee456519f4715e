/*
 * Answers read requests about resource tools, their types and their terminal relations. Most
 * methods unpack a CommonRequest, run one repository query and wrap the rows in CommonResponse,
 * using a PageInfo built from the row count and the rows, since those queries are not paged. The
 * condition search instead assembles native SQL by hand, adding a clause and a positional
 * parameter for each non-blank filter. It then hands the list query, a count query over it and the
 * shared parameters to JdbcUtil for paging.
 */
package com.ai.bss.work.tool.service;

import com.ai.abc.api.model.CommonRequest;
import com.ai.abc.api.model.CommonResponse;
import com.ai.bss.components.common.model.PageBean;
import com.ai.bss.components.common.model.PageInfo;
import com.ai.bss.components.common.util.JdbcUtil;
import com.ai.bss.work.tool.model.ResourceToolType;
import com.ai.bss.work.tool.repository.ResourceToolRepository;
import com.ai.bss.work.tool.repository.ResourceToolTerminalRelRepository;
import com.ai.bss.work.tool.repository.ResourceToolTypeRepository;
import com.ai.bss.work.tool.service.api.ResourceToolQuery;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.stereotype.Service;

@Service
public class ResourceToolQueryImpl implements ResourceToolQuery {

    private static final Logger log = LoggerFactory.getLogger(ResourceToolQueryImpl.class);
    @Autowired
    ResourceToolTerminalRelRepository resourceToolTerminalRelRepository;

    @Autowired
    ResourceToolRepository resourceToolRepository;

    @Autowired
    ResourceToolTypeRepository resourceToolTypeRepository;
    @Autowired
    JdbcUtil jdbcUtil;


    /**
     * A non-null deviceIdList filters by those terminals, and a missing one returns every active
     * relation; either way the whole result comes back in one PageInfo.
     */
    @Override
    public CommonResponse<PageInfo<Map<String, Object>>> queryWorkToolsDevRela(CommonRequest<HashMap<String, Object>> conditionMap) {
        // Unchecked cast: the map value must be a List, or this line throws ClassCastException.
        List<String> deviceIdList = (List<String>) conditionMap.getData().get("deviceIdList");
        ArrayList<Map<String, Object>> queryResult;
        if (deviceIdList != null)
            queryResult = resourceToolTerminalRelRepository.selectResourceToolByDeviceIdList(deviceIdList);
        else
            queryResult = resourceToolTerminalRelRepository.selectResourceToolAll();
        return CommonResponse.ok(new PageInfo<Map<String, Object>>(queryResult.size(), queryResult));
    }

    /**
     * A null request, or a null or empty terminal id, returns an empty list without querying.
     */
    @Override
    public CommonResponse<List<Map<String, Object>>> queryResourceToolByTerminalId(CommonRequest<String> terminalId) {
        if(Objects.isNull(terminalId) || StringUtils.isEmpty(terminalId.getData())) {
            return CommonResponse.ok(new ArrayList<>());
        }
        List<Map<String, Object>> result =  resourceToolRepository.findResourceToolByTermialId(terminalId.getData());
        return CommonResponse.ok(result);
    }

    /**
     * Page number and size come from the request itself, not from the condition map.
     */
    @Override
    public CommonResponse<PageBean<Map<String, Object>>> queryWorkToolByConditions(CommonRequest<HashMap<String, Object>> conditionMapRequest) {
        HashMap<String, Object> conditionMap = conditionMapRequest.getData();
        PageBean<Map<String, Object>> queryResult = selectWorkTool(conditionMap, conditionMapRequest.getPageNumber(),conditionMapRequest.getPageSize());
        return CommonResponse.ok(queryResult);
    }

    /**
     * Each non-blank filter appends one AND clause with a ? and adds its value to param in the
     * same order, so placeholders and values stay aligned. Example: workOrgId "12" and
     * resourceToolNameAsLike "pump" give "... and a.WORK_ORG_ID = ? ... and a.RESOURCE_TOOL_NAME
     * LIKE ? order by RESOURCE_TOOL_ID desc" with parameters ["12", "%pump%"].
     */
    public PageBean<Map<String, Object>> selectWorkTool(HashMap<String, Object> conditionMap, int page, int size) {
        // All six filters are read as String, so a non-string value in the map throws
        // ClassCastException.
        String workOrgId = (String) conditionMap.get("workOrgId");
        String resourceToolType = (String) conditionMap.get("resourceToolType");
        String resourceToolName = (String) conditionMap.get("resourceToolName");
        String resourceToolNameAsLike = (String) conditionMap.get("resourceToolNameAsLike");
        String resourceToolCode = (String) conditionMap.get("resourceToolCode");
        String resourceToolCodeAsLike = (String) conditionMap.get("resourceToolCodeAsLike");
        List<String> param = new ArrayList<>();
        StringBuilder selectStringBuilder = new StringBuilder();
        StringBuilder countStringBuilder = new StringBuilder();
        selectStringBuilder.append(
                "SELECT \n" +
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
                        "    a.RESOURCE_TOOL_TYPE = b.RESOURCE_TOOL_TYPE AND a.DATA_STATUS = '1'\n");

        // "0" means no organisation filter
        if (StringUtils.isNotBlank(workOrgId) && !workOrgId.equals("0")) {
            selectStringBuilder.append(" and a.WORK_ORG_ID = ?\n");
            param.add(workOrgId);
        }

        if (StringUtils.isNotBlank(resourceToolType)) {
            selectStringBuilder.append(" and a.RESOURCE_TOOL_TYPE = ?\n");
            param.add(resourceToolType);
        }

        // The exact and LIKE filters on the same column are independent, so sending both ANDs them
        // together.
        if (StringUtils.isNotBlank(resourceToolName)) {
            selectStringBuilder.append(" and a.RESOURCE_TOOL_NAME = ?\n");
            param.add(resourceToolName);
        }

        if (StringUtils.isNotBlank(resourceToolNameAsLike)) {
            selectStringBuilder.append(" and a.RESOURCE_TOOL_NAME LIKE ?\n");
            param.add("%" + resourceToolNameAsLike + "%");
        }

        if (StringUtils.isNotBlank(resourceToolCode)) {
            selectStringBuilder.append(" and a.RESOURCE_TOOL_CODE = ?\n");
            param.add(resourceToolCode);
        }

        if (StringUtils.isNotBlank(resourceToolCodeAsLike)) {
            selectStringBuilder.append(" and a.RESOURCE_TOOL_CODE LIKE ?\n");
            param.add("%" + resourceToolCodeAsLike + "%");
        }

        // Highest id first.
        selectStringBuilder.append(" order by RESOURCE_TOOL_ID desc ");
        // The count query wraps the finished select, ORDER BY included, so it counts exactly the
        // rows the list query can return and takes the same parameters.
        countStringBuilder.append("SELECT COUNT(1) FROM (").append(selectStringBuilder).append(") a");

        String sql = selectStringBuilder.toString();
        log.info("查询 列表sql {}", sql);
        String countSql = countStringBuilder.toString();
        log.info("分页 sql {}", countSql);

        // One array serves as the parameters of both queries, since both contain the same
        // placeholders in the same order.
        String[] sqlParam = new String[param.size()];
        param.toArray(sqlParam);
        log.info("查询参数 {}", JSON.toJSON(sqlParam));

        PageBean<Map<String, Object>> result = jdbcUtil.getCustomerPageDto(sql, sqlParam, new ColumnMapRowMapper(), countSql, sqlParam, page, size);

        return result;
    }

    /**
     * Unlike selectWorkTool, this always filters by organisation and bind flag, and a workOrgId of
     * "0" is compared literally.
     */
    @Override
    public CommonResponse<PageInfo<Map<String, Object>>> queryWorkToolByOrgAndBindFlag(CommonRequest<HashMap<String, Object>> conditionMap) {
        String workOrgId = (String) conditionMap.getData().get("workOrgId");
        String isAllowBindTerminal = (String) conditionMap.getData().get("isAllowBindTerminal");
        // A missing name becomes "", which the repository's LIKE turns into a match on any
        // non-null name. A missing workOrgId or isAllowBindTerminal binds NULL, and an =
        // comparison with NULL matches no row.
        String resourceToolName = conditionMap.getData().get("resourceToolName") == null ? "" : (String) conditionMap.getData().get("resourceToolName");
        ArrayList<Map<String, Object>> queryResult = resourceToolRepository.selectResourceToolByWorkOrgId(workOrgId, isAllowBindTerminal, resourceToolName);
        return CommonResponse.ok(new PageInfo<Map<String, Object>>(queryResult.size(), queryResult));
    }

    /**
     * Returns every type row with no filter.
     */
    @Override
    public CommonResponse<List<ResourceToolType>> loadAllResourceToolType(CommonRequest commonRequest) {
        List<ResourceToolType> resourceToolTypeList = resourceToolTypeRepository.findAll();
        return CommonResponse.ok(resourceToolTypeList);
    }

    @Override
    public CommonResponse<List<ResourceToolType>> loadResourceToolTypeByIsAllowBindTerminal(CommonRequest<String> isAllowBindTerminal) {
        // The request's string is compared as-is with the bind flag column.
        List<ResourceToolType> resourceToolTypeList = resourceToolTypeRepository.findByIsAllowBindTerminal(isAllowBindTerminal.getData());
        return CommonResponse.ok(resourceToolTypeList);
    }
}
