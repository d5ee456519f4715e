package com.ai.bss.work.tool.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * A tool type, reference data keyed by its code.
 */
@Data
@Entity
@Table(name = "WM_RESOURCE_TOOL_TYPE")
public class ResourceToolType {
    @Id
    private String resourceToolType;
    private String isAllowBindTerminal;
}
