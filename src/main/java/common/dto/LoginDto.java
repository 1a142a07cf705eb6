/*
 * Login reply payload: the JWT, the user name and a comma-separated building pair.
 */
package common.dto;

import lombok.Data;

@Data
public class LoginDto {
    private String token;
    private String userName;
    private String build;
}
