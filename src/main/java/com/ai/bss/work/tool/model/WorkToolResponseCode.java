/*
 * Codes with messages for refused requests; modifyWorkTool with id 0 answers with
 * ResourceToolIdMustAvaliable.
 */
package com.ai.bss.work.tool.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum WorkToolResponseCode {
    ResourceToolIdMustAvaliable("WORK_TOOL_0001", "The resource tool id must be above 0");

    private final String code;
    private final String message;
}
