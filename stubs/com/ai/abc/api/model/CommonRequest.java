// Stand-in for the outside library com.ai.abc.api, which no registry serves: the request envelope.
package com.ai.abc.api.model;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CommonRequest<T> {
    private T data;
    private int pageNumber = 1;
    private int pageSize = 10;

    @Builder
    public CommonRequest(T data) {
        this.data = data;
    }
}
