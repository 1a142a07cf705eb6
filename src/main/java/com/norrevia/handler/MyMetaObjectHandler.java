/*
 * Fills audit fields through MyBatis-Plus hooks. On insert it sets the creation and update time
 * and user, and on update it sets only the update time and user. Both paths use the same constant
 * user id.
 */
package com.norrevia.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class MyMetaObjectHandler implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(MyMetaObjectHandler.class);

    /**
     * 插入操作自动填充
     * @param metaObject
     */
    @Override
    public void insertFill(MetaObject metaObject) {
        // The user id is fixed at 1L rather than read from the current request or session.
        Long user_id = 1L;
        log.info("start insert fill.....");
        // Each field gets its own new Date(), so createTime and updateTime on one insert can
        // differ by a millisecond or more.
        this.setFieldValByName("createTime",new Date(),metaObject);
        this.setFieldValByName("updateTime",new Date(),metaObject);
        this.setFieldValByName("createUser",user_id,metaObject);
        this.setFieldValByName("updateUser",user_id,metaObject);
    }

    /**
     * 更新操作自动填充
     * @param metaObject
     */
    @Override
    public void updateFill(MetaObject metaObject) {
        Long user_id = 1L;
        log.info("start update fill.....");
        // The create fields are not touched here, so an update leaves the original creation time
        // and user as they were.
        this.setFieldValByName("updateTime",new Date(),metaObject);
        this.setFieldValByName("updateUser",user_id,metaObject);
    }
    private HttpServletRequest getHttpServletRequest(){
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes)requestAttributes;
        return servletRequestAttributes.getRequest();
    }
}
