/*
 * Lombok data holder pairing a building label with total, returned and unreturned head counts.
 */
package common.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DormitoryBuildingCountedDto {
    private Integer totalPeople;
    private String build;
    private Integer returned;
    private Integer unreturned;
}
