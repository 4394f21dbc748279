/*
 * Activity-named class with no members or behaviour.
 */
package com.lanmetro.app.user;

public class UserMainActivity {
}
