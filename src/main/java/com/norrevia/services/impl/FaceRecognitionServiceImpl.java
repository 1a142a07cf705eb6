/*
 * Receives face-comparison event reports pushed over HTTP and stores matching ones as
 * FaceRecognition rows, and renews an event subscription on a schedule. getSubscription posts a
 * subscription request through SubscriptionConfig every half hour and keeps the returned ID in the
 * shared field id. saveFaceContrast parses the pushed JSON, keeps entries whose channel passes
 * compareName, renames the channel with exchangeName, links a SchoolUser by identification number,
 * writes the snapshot image to disk, and saves the row unless exists finds one with the same name
 * and time.
 */
package com.norrevia.services.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norrevia.mapper.FaceRecognitionMapper;
import com.norrevia.model.pojo.FaceRecognition;
import com.norrevia.model.pojo.SchoolUser;
import com.norrevia.services.FaceRecognitionService;
import com.norrevia.services.SchoolUserService;
import com.norrevia.yushi.SubscriptionConfig;
import com.norrevia.yushi.utils.SubscribePersonCondition;
import com.norrevia.yushi.utils.SubscriptionVo;

import common.utils.Base64Utils;
import common.utils.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class FaceRecognitionServiceImpl extends ServiceImpl<FaceRecognitionMapper, FaceRecognition> implements FaceRecognitionService{

    private static final Logger log= LoggerFactory.getLogger(FaceRecognitionServiceImpl.class);

    /**
     * Queried once per identification number to link a recognition record to a SchoolUser row.
     */
    @Autowired
    SchoolUserService schoolUserService;

    /**
     * Shared state of this singleton service: overwritten with the subscription ID on each
     * scheduled run.
     */
    String id="";
    /**
     * Spring cron with seconds first: fires at second 0 of minutes 0 and 30 of every hour.
     */
    @Scheduled(cron = "0 0/30 * * * ? ")
    public void getSubscription() {
        log.info("开始事件订阅");
        SubscribePersonCondition subscribePersonCondition= new SubscribePersonCondition();
        subscribePersonCondition.setLibIDNum(0);

        // Request body for the subscription call; fastjson serializes the nested
        // SubscribePersonCondition as a JSON object when toJSONString runs.
        JSONObject map = new JSONObject();
        map.put("AddressType",0);
        map.put("IPAddress", "172.16.20.72");
        map.put("Port", 5555);
        map.put("Duration", 3600);
        map.put("SubscribePersonCondition", subscribePersonCondition);
        String jsonString=map.toJSONString();

        SubscriptionVo subscriptionVo = new SubscriptionVo();
        SubscriptionVo vo=SubscriptionConfig.subscriptionRecord(subscriptionVo,"POST",jsonString,"/LAPI/V1.0/System/Event/Subscription");

        log.info("事件订阅得到的值： "+vo);
        // Reads the ID without a null check on vo, so a null result ends this run with an
        // exception.
        this.id=vo.getID();
    }

    @Override
    public void saveFaceContrast(HttpServletRequest request, HttpServletResponse response, String url) {

        // Any other url value returns at once without reading the request body.
        if("PersonInfo".equals(url)) {
            log.info("进入人脸对比预警接口");
            try {
                //获取回调的值
                BufferedReader streamReader = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF-8"));
                // readLine drops line breaks, so a multi-line JSON body is joined into one line,
                // which fastjson still parses.
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr);
                }

                JSONObject jsonObject = JSONObject.parseObject(responseStrBuilder.toString());
                // A missing PersonEventInfo or FaceInfoList gives null, and the following call
                // throws into the general catch, so nothing is saved.
                JSONObject personEventInfo = jsonObject.getJSONObject("PersonEventInfo");
                //解析上报消息中的FaceInfoList
                JSONArray faceInfoList = personEventInfo.getJSONArray("FaceInfoList");
                for (int i = 0; i < faceInfoList.size(); i++) {
                    JSONObject faceInfoListJSONObject=faceInfoList.getJSONObject(i);
                    String channelName=faceInfoListJSONObject.getString("ChannelName");
                    System.out.println("channelName = " + channelName);
                    if (compareName(channelName)){
                        FaceRecognition faceRecognition = new FaceRecognition();
                        faceRecognition.setChannelName(exchangeName(channelName));
                        String passingTime=faceInfoListJSONObject.getString("PassingTime");
                        // PassingTime is in seconds and is scaled to milliseconds for Date, e.g.
                        // "1000" gives 1000000 ms; a non-numeric value throws and abandons the
                        // remaining entries.
                        Long passingSeconds = Long.valueOf(passingTime);
                        faceRecognition.setPassingTime(new Date(passingSeconds*1000));
                        //解析上报消息中的PersonInfo
                        JSONObject compareInfo = JSONObject.parseObject(faceInfoList.getJSONObject(i).get("CompareInfo").toString());
                        JSONObject personInfo = JSONObject.parseObject(compareInfo.getString("PersonInfo"));
                        String personName=personInfo.getString("PersonName");
                        faceRecognition.setName(personName);
                        JSONArray identificationList = JSONArray.parseArray(personInfo.getString("IdentificationList"));
                        for (int j = 0; j < identificationList.size(); j++) {
                            JSONObject identification = JSONObject.parseObject(identificationList.get(j).toString());
                            String number = identification.getString("Number");
                            LambdaQueryWrapper<SchoolUser> wrapper=new LambdaQueryWrapper<>();
                            // Matches the number against either the ID card or the student ID
                            // column; getOne expects at most one such row.
                            wrapper.eq(SchoolUser::getIdCard,number).or().eq(SchoolUser::getStudentId,number);
                            SchoolUser newSchooluser = schoolUserService.getOne(wrapper);
                            if (ObjectUtils.isNotEmpty(newSchooluser)){
                                // A later matching number overwrites an earlier one; with no match
                                // schoolUserId stays unset.
                                faceRecognition.setSchoolUserId(newSchooluser.getId());
                            }
                        }

                        //解析抓拍图片
                        JSONObject snapshotImage = JSONObject.parseObject(compareInfo.getString("SnapshotImage"));
                        JSONObject bigImage = JSONObject.parseObject(snapshotImage.getString("BigImage"));
                        // Adds the data-URI prefix to the raw base64 Data before it is passed to
                        // Base64Utils.GenerateImage.
                        String dataBase="data:image/jpeg;base64,"+bigImage.getString("Data");
                        //文件路径
                        String fileNameWithPath= FileUtil.getFileNameWithPath()+".jpg";
                        FileUtil.makeDirs(fileNameWithPath, "/home/nginx/html/image");
                        // The file is written under this absolute directory, but only the relative
                        // name is stored in the record.
                        String imgFilePath = "/home/nginx/html/image/"+fileNameWithPath;
                        try {
                            Base64Utils.GenerateImage(dataBase, imgFilePath);
                        } catch (IOException e) {
                            // A failed write is only logged; the record is still saved with the
                            // path.
                            log.error("下载图片出问题");
                        }
                        faceRecognition.setPicturePath(fileNameWithPath);

                        // The duplicate check runs after the image is written and compares the
                        // name together with the same millisecond time given to setPassingTime.
                        if(!exists(faceRecognition.getName(),(passingSeconds*1000))) {
                            faceRecognition.setDeleted(0L);
                            this.save(faceRecognition);
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException extends IOException, so its catch must come before
                // the IOException catch or the code won't compile.
                log.error("订阅人脸对比上报解析出问题"+e);
            } catch (IOException e) {
                log.error("订阅人脸对比上报解析出问题"+e);
            } catch (Exception e){
                log.error("订阅人脸对比上报解析时间出问题"+e);
            }
        }
    }

    /**
     * Counts rows whose name and passing_time equal the arguments, with timeLong in milliseconds;
     * any count above zero means a duplicate.
     */
    public Boolean exists(String name, Long timeLong) {
        QueryWrapper<FaceRecognition> wrapper=new QueryWrapper<>();
        wrapper.eq("name",name).eq("passing_time",new Date(timeLong));
        int count = this.count(wrapper);

        if (count > 0) return true;

        return false;
    }

    /**
     * Accepts exactly the eight apartment-entrance channel names listed below; null or any other
     * string gives false.
     */
    public Boolean compareName(String channelName){
        if("1-2#学生公寓进门".equals(channelName)){
            return true;
        }
        if("3-4#学生公寓进门".equals(channelName)){
            return true;
        }
        if("5-6#学生公寓进门".equals(channelName)){
            return true;
        }
        if("7-8#学生公寓进门".equals(channelName)){
            return true;
        }
        if("9-10#学生公寓进门".equals(channelName)){
            return true;
        }
        if("11-12#学生公寓进门".equals(channelName)){
            return true;
        }
        if("13-14#学生公寓进门".equals(channelName)){
            return true;
        }
        if("15-16#学生公寓进门".equals(channelName)){
            return true;
        }
        return false;
    }

    /**
     * Removes the '#' from a channel name, e.g. "3-4#学生公寓进门" becomes "3-4学生公寓进门". Any name not
     * matched by the first seven checks returns the 15-16 form, so it is called only after
     * compareName has accepted the name.
     */
    public String exchangeName(String channelName){
        if("1-2#学生公寓进门".equals(channelName)){
            return "1-2学生公寓进门";
        }
        if("3-4#学生公寓进门".equals(channelName)){
            return "3-4学生公寓进门";
        }
        if("5-6#学生公寓进门".equals(channelName)){
            return "5-6学生公寓进门";
        }
        if("7-8#学生公寓进门".equals(channelName)){
            return "7-8学生公寓进门";
        }
        if("9-10#学生公寓进门".equals(channelName)){
            return "9-10学生公寓进门";
        }
        if("11-12#学生公寓进门".equals(channelName)){
            return "11-12学生公寓进门";
        }
        if("13-14#学生公寓进门".equals(channelName)){
            return "13-14学生公寓进门";
        }
        return "15-16学生公寓进门";
    }

}
