/*
 * Subscription fields that subscriptionRecord copies from a successful reply's Data object.
 */
package com.norrevia.yushi.utils;

import lombok.Data;

@Data
public class SubscriptionVo {

    private String ID;

    private String Reference;

    private String CurrentTime;

    private String TerminationTime;

}
