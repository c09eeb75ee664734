// Stand-in for the YY udb auth SDK (no registry serves it): the events the auth layer hands up, each tied to
// the request whose context it carries.
package com.yy.udbauth;

public class AuthEvent {
    public static class AuthBaseEvent {
        public String context;

        public String getContext() {
            return context;
        }
    }

    public static class AnonymousEvent extends AuthBaseEvent {
    }

    public static class CheckModPwdEvent extends AuthBaseEvent {
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
    }

    public static class CreditRenewEvent extends AuthBaseEvent {
    }

    public static class LoginEvent extends AuthBaseEvent {
    }

    public static class QueryEvent extends AuthBaseEvent {
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
    }

    public static class RegisterEvent extends AuthBaseEvent {
    }

    public static class SendSmsEvent extends AuthBaseEvent {
    }

    public static class SmsModPwdEvent extends AuthBaseEvent {
    }

    public static class TimeoutEvent extends AuthBaseEvent {
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
    }
}
