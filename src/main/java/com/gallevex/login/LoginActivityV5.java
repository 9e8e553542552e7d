/*
 * Adds no members, so it runs LoginActivityV2's login flow unchanged.
 */
package com.gallevex.login;

public class LoginActivityV5 extends LoginActivityV2 {

}
