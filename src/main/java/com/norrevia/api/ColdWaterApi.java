/*
 * Declares the GET endpoint /auto/cold-water/all, which returns water and electricity totals for
 * the given building names, written like "1栋", inside a CommonResult.
 */
package com.norrevia.api;

import com.norrevia.model.utils.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/cold-water")
public interface ColdWaterApi {

    @ApiOperation(value = "统计能耗总和", notes = "楼栋的数字是中文的，例如：1栋；2栋", httpMethod = "GET")
    @GetMapping("/all")
    CommonResult totalEnergy(String[] build);




}
