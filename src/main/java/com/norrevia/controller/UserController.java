/*
 * Handles login by looking up the account and RSA-decrypting both the submitted password and the
 * stored one with the configured private key. It compares the two plaintexts, then issues a JWT
 * that carries the user and an expanded build string. Each failure path returns early with code
 * 500 and a message, so a token is issued only after the lookup, both decryptions and the
 * comparison succeed.
 */
package com.norrevia.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.norrevia.annotation.PassToken;
import com.norrevia.api.UserApi;
import com.norrevia.config.MySecurity;
import com.norrevia.model.pojo.User;
import com.norrevia.model.utils.CommonResult;
import com.norrevia.model.vo.UserVo;
import com.norrevia.services.UserService;

import common.dto.LoginDto;
import common.utils.JWTUtil;
import common.utils.RSAUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户表 前端控制器
 * </p>
 *
 */
@RestController
public class UserController implements UserApi {

    @Autowired
    UserService userService;

    @Autowired
    MySecurity mySecurity;

    @Override
    @PassToken
    public CommonResult login(UserVo userVo) {
        if(ObjectUtils.isEmpty(userVo)){
            return CommonResult.fail();
        }
        //进行数据校验，根据账号查询是否有这个用户
        //先将账号 取出，根据账号查询数据
        userVo.getUser();
        LambdaQueryWrapper<User> userLambdaQueryWrapper=new LambdaQueryWrapper<>();
        userLambdaQueryWrapper.eq(User::getUser,userVo.getUser());
        User one = userService.getOne(userLambdaQueryWrapper);
        // An unknown account ends the login before any key is loaded or anything is decrypted.
        if(ObjectUtils.isEmpty(one)){
            return CommonResult.fail("500","账号不存在");
        }
        //取出正确的密码
        String truePassWord = one.getPassWord();
        //检验密码正确性
        String privateKey = mySecurity.getPrivateKey();
        String passWord;
        String trueWord;
        try {
            passWord = RSAUtils.decrypt(userVo.getPassWord(), RSAUtils.getPrivateKey(privateKey));
            // The stored password is itself RSA-encrypted, so both sides are decrypted with the
            // same key before comparing.
            trueWord = RSAUtils.decrypt(truePassWord, RSAUtils.getPrivateKey(privateKey));
        } catch (Exception e) {
            // Any failure to parse the key or to decrypt either value yields the same
            // decryption-failure result.
            return CommonResult.fail("500","解密失败");
        }
        if(!trueWord.equals(passWord)) {
            return CommonResult.fail("500","密码错误");
        }

        //登录成功后，颁发token
        String build = userVo.getBuild();
        // A build n from 1 to 8 expands to the pair 2n-1,2n; for example, 3 becomes 5,6. Any other
        // value, including null, passes through unchanged.
        if("1".equals(build)){
            build="1,2";
        }else if("2".equals(build)){
            build="3,4";
        }else if("3".equals(build)){
            build="5,6";
        }else if("4".equals(build)){
            build="7,8";
        }else if("5".equals(build)){
            build="9,10";
        }else if("6".equals(build)){
            build="11,12";
        }else if("7".equals(build)){
            build="13,14";
        }else if("8".equals(build)){
            build="15,16";
        }
        // Both the token and the response carry the expanded build string, not the one the client
        // submitted.
        String token=JWTUtil.getToken(one,build);
        LoginDto login=new LoginDto();
        login.setToken(token);
        login.setUserName(one.getUser());
        login.setBuild(build);
        return CommonResult.ok(login);
    }
}
