/*
 * Lombok data holder carrying money and power totals for cold water and electricity, plus a
 * date-time string.
 */
package common.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class TotalEnergyDto {
    private Double coldWaterTotalMoney;
    private Double coldWaterTotalPower;
    private Double electricTotalMoney;
    private Double electricTotalPower;
    private String dateTime;
}
