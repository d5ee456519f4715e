package com.ai.bss.work.tool.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Binds a tool, by the text of its id, to a terminal. A new relation is stored active.
 */
@Data
@Entity
@Table(name = "WM_RESOURCE_TOOL_TERMINAL_REL")
public class ResourceToolTerminalRel {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long resourceToolTerminalRelId;
    private String resourceToolId;
    private String terminalId;
    private String relaType;
    private String dataStatus = "1";
}
