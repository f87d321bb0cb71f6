/*
 * Stand-in for the old Tencent lbssearch WebService SDK's BaseObject: the base of every answer.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
