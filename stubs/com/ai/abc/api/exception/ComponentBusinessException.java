// Stand-in for the outside library com.ai.abc.api, which no registry serves: a business refusal
// that carries the response to give.
package com.ai.abc.api.exception;

import com.ai.abc.api.model.CommonResponse;

import lombok.Getter;

@Getter
public class ComponentBusinessException extends RuntimeException {
    private final CommonResponse<?> response;

    public ComponentBusinessException(CommonResponse<?> response) {
        super(response.getMessage());
        this.response = response;
    }
}
