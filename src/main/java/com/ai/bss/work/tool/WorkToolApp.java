/*
 * Boots the Spring application: components and JPA entities are picked up from both the com.ai.bss
 * and com.ai.abc package trees, JPA repositories only from com.ai.bss, and methods marked @Async
 * run asynchronously.
 */
package com.ai.bss.work.tool;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableJpaRepositories(basePackages = {"com.ai.bss"})
@EntityScan(basePackages = {"com.ai.bss","com.ai.abc"})
@ComponentScan(basePackages = { "com.ai.bss", "com.ai.abc" })
@EnableAsync
@SpringBootApplication()
public class WorkToolApp {

    public static void main(String[] args) throws Exception {
        SpringApplication.run(WorkToolApp.class, args);

    }

}
