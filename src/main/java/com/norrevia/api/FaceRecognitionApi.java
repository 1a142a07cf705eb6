/*
 * Declares the GET endpoints under /auto/face-recognition. They cover a 30-day entry and return
 * statistic for one building, the entry records of one building on a date, the return rate for
 * several buildings, and a paged per-class count of residents who have not returned.
 */
package com.norrevia.api;

import com.norrevia.model.utils.CommonResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/face-recognition")
public interface FaceRecognitionApi {

    @ApiOperation(value = "近30天出归人员统计", notes = "没有确定，随便填即可", httpMethod = "GET")
    @GetMapping("/statistics")
    CommonResult personnelAccess(String build);

    @ApiOperation(value = "宿舍出入人员信息", notes = "例如：1-2学生公寓进门", httpMethod = "GET")
    @GetMapping("/list")
    CommonResult list(String build , String date);


    @ApiOperation(value = "宿舍归寝率", notes = "楼栋的数字是中文的，例如：1栋；2栋", httpMethod = "GET")
    @GetMapping("/returning")
    CommonResult GetReturning(String[] build);


    @ApiOperation(value = "班级未归人员统计", notes = "楼栋的数字是中文的，例如：1栋；2栋", httpMethod = "GET")
    @GetMapping("/classesCounted")
    CommonResult classesCounted(String[] build, Integer page, Integer size);







}
