// Stand-in for the outside library com.ai.bss.components.common, which no registry serves: one
// page of rows, with the total count. Pages are counted from 1.
package com.ai.bss.components.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PageBean<T> {
    private List<T> list;
    private long total;
    private int pageNumber;
    private int pageSize;
}
