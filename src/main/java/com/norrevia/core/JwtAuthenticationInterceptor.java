/*
 * Guards handler methods: a request passes only when its token header holds a JWT whose audience
 * names an existing user and whose signature verifies against that user's stored password. A
 * missing token raises UN_LOGIN, and an undecodable token, an unknown user or a bad signature
 * raises TICKET_INVALID. Failures are thrown as MyCustomException rather than signalled by
 * returning false.
 */
package com.norrevia.core;

import com.norrevia.annotation.PassToken;
import com.norrevia.model.pojo.User;
import com.norrevia.services.UserService;

import common.exception.MyCustomException;
import common.result.ResponseStatusEnum;
import common.utils.JWTUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 令牌放在请求头 token 中；标了 @PassToken 的接口不校验
 */
public class JwtAuthenticationInterceptor implements HandlerInterceptor {

    @Autowired
    UserService userService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Handlers that are not controller methods, such as static resources, pass through, as
        // does any method marked @PassToken.
        if (!(handler instanceof HandlerMethod) || ((HandlerMethod) handler).hasMethodAnnotation(PassToken.class)) {
            return true;
        }
        String token = request.getHeader("token");
        if (token == null || token.isEmpty()) {
            throw new MyCustomException(ResponseStatusEnum.UN_LOGIN);
        }
        // Decoding only reads the claimed id without checking anything; the signature is checked
        // below against that user's password.
        String userId = JWTUtil.getUserId(token);
        User user = userId == null ? null : userService.getById(userId);
        // The null check comes first, so verify never runs on a missing user.
        if (user == null || !JWTUtil.verify(token, user)) {
            throw new MyCustomException(ResponseStatusEnum.TICKET_INVALID);
        }
        return true;
    }
}
