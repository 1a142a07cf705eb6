/*
 * Label-and-count pair with both constructors, used for building figures in replies.
 */
package common.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BuildTotalPeopleDto {
    private String label;
    private Integer number;
}
