/*
 * Declares the GET contract under /auto/build-total-people that BuildTotalPeopleController
 * implements: building totals for the given building names (such as "1栋"), and counts of returned
 * and absent residents per building pair, both wrapped in CommonResult.
 */
package com.norrevia.api;

import com.norrevia.model.utils.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/build-total-people")
public interface BuildTotalPeopleApi {

    @ApiOperation(value = "计算总人数", notes = "楼栋的数字是中文的，例如：1栋；2栋", httpMethod = "GET")
    @GetMapping("/peoples")
    CommonResult peoples(String[] build);

    @ApiOperation(value = "宿舍楼未归人员统计", notes = "", httpMethod = "GET")
    @GetMapping("/dormitoryBuildingCounted")
    CommonResult dormitoryBuildingCounted();

}
