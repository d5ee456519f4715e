// Stand-in for the outside library com.ai.bss.components.common, which no registry serves.
package com.ai.bss.components.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PageInfo<T> {
    private long total;
    private List<T> list;
}
