/*
 * One day's entry count; date is a yyyy-MM-dd string.
 */
package common.dto;

import lombok.Data;

@Data
public class PersonnelAccessDto {
    private String date;
    private Integer count;
}
