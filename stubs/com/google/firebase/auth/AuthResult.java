// Stands in for com.google.firebase.auth.AuthResult (Firebase Authentication): the app only checks
// that the sign-in task succeeded, so it carries no members.
package com.google.firebase.auth;

public interface AuthResult {
}
