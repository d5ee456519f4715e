package com.ai.bss.work.tool.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A work tool. Only rows whose dataStatus is "1" are listed, so a new tool is stored active.
 */
@Data
@Entity
@Table(name = "WM_RESOURCE_TOOL")
public class ResourceTool {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long resourceToolId;
    private String resourceToolCode;
    private String resourceToolName;
    private String resourceToolType;
    private String workOrgId;
    private Double longitude;
    private Double latitude;
    private String radius;
    private String dataStatus = "1";
}
