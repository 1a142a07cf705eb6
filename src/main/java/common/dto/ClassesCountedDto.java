/*
 * Lombok data holder pairing a class label with a total and a not-returned count.
 */
package common.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ClassesCountedDto {
    private String clazz;
    private Integer totalPeople;
    private Integer noReturnBedroom;
}
