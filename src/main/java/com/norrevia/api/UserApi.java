/*
 * Declares the login endpoint: a POST to /auto/user/login whose JSON request body is bound to a
 * UserVo, with the outcome returned as a CommonResult.
 */
package com.norrevia.api;

import com.norrevia.model.utils.CommonResult;
import com.norrevia.model.vo.UserVo;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/auto/user")
public interface UserApi {


    @PostMapping(value = "/login")
    @ApiOperation(value = "登入", notes  = "", httpMethod = "POST")
    CommonResult login(@RequestBody UserVo userVo);

}
