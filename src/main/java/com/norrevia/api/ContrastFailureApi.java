/*
 * Declares two paged GET endpoints under /auto/contrast-failure, one listing images and one
 * listing warning messages. Each takes a building label such as "1-2学生公寓", a page number and a
 * page size.
 */
package com.norrevia.api;

import com.norrevia.model.utils.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/contrast-failure")
public interface ContrastFailureApi {

    @ApiOperation(value = "展示图片", notes = "例如：1-2学生公寓", httpMethod = "GET")
    @GetMapping("/list")
    CommonResult list(String build , Integer page, Integer size);

    @ApiOperation(value = "预警信息展示", notes = "例如：1-2学生公寓", httpMethod = "GET")
    @GetMapping("/message")
    CommonResult message(String build , Integer page, Integer size);



}
