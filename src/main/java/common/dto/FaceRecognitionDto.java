/*
 * One face-recognition entry as sent to clients, with class and a full picture URL.
 */
package common.dto;

import java.util.Date;

import lombok.Data;

@Data
public class FaceRecognitionDto {
    private Date dateTime;
    private String address;
    private String name;
    private String clazz;
    private String pictureUrl;
}
