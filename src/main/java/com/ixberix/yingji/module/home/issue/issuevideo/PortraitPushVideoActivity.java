/*
 * A PushVideoActivity subclass that adds nothing, giving portrait pushing its own class.
 */
package com.ixberix.yingji.module.home.issue.issuevideo;

public class PortraitPushVideoActivity extends PushVideoActivity {
}
