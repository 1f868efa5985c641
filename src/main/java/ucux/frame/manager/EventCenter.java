package ucux.frame.manager;

import org.simple.eventbus.EventBus;

import ucux.core.net.base.ApiResult;
import ucux.entity.base.VersionInfo;
import ucux.entity.session.blog.Topic;

/**
 * The app's event posts, grouped by area. Each tag is the one its subscribers listen to
 * (AppEventSubscriber for the app-wide ones), so the strings must stay exactly as they are,
 * including the double underscores of the "failed" tag.
 */
public class EventCenter {

    private static void post(Object event, String tag) {
        EventBus.getDefault().post(event, tag);
    }

    /** App-wide events: session, server state, versions. */
    public static class OtherEvent {
        public static final String EVENT_TOKEN_DENY = "EVENT_TOKEN_DENY";
        public static final String EVENT_RELOGIN = "EVENT_RELOGIN";
        public static final String EVENT_SERVER_MAINTAIN = "EVENT_SERVER_MAINTAIN";
        public static final String EVENT_UPDATE_VERSION_SUGGEST = "EVENT_UPDATE_VERSION_SUGGEST";
        public static final String EVENT_UPDATE_VERSION_FORCED = "EVENT_UPDATE_VERSION_FORCED";

        /** The server refused the token; msg says why. */
        public static void postTokenDeny(String msg) {
            post(msg, EVENT_TOKEN_DENY);
        }

        public static void postReLogin() {
            post(0, EVENT_RELOGIN);
        }

        public static void postServerMaintain(ApiResult apiResult) {
            post(apiResult, EVENT_SERVER_MAINTAIN);
        }

        /** A newer version the user may skip. */
        public static void postSuggestVersion(VersionInfo versionInfo) {
            post(versionInfo, EVENT_UPDATE_VERSION_SUGGEST);
        }

        /** A newer version the user must install. */
        public static void postForceVersion(VersionInfo versionInfo) {
            post(versionInfo, EVENT_UPDATE_VERSION_FORCED);
        }
    }

    /** Background sending of a circle topic. */
    public static class CircleEvent {
        public static final String TOPIC_SENDING = "TOPIC_SENDING";
        public static final String TOPIC_SEND_SUCCESS = "TOPIC_SEND_SUCCESS";
        public static final String TOPIC_SEND_FAILED = "TOPIC_SEND__FAILED";

        public static void postSendingEvent(Topic topic) {
            post(topic, TOPIC_SENDING);
        }

        public static void postSendSuccessEvent(Topic topic) {
            post(topic, TOPIC_SEND_SUCCESS);
        }

        public static void postSendFailedEvent(Topic topic) {
            post(topic, TOPIC_SEND_FAILED);
        }
    }

    /** Chats: a chat was removed on the server side; msg tells the user why. */
    public static class MPorPM {
        public static final String EVENT_DELETE_MP_CHAT = "EVENT_DELETE_MP_CHAT";

        public static void deleteMPChat(String msg) {
            post(msg, EVENT_DELETE_MP_CHAT);
        }
    }

    /** The contact book changed and should be reloaded. */
    public static class ContactEvent {
        public static final String EVENT_UPDATE_CONTACT = "EVENT_UPDATE_CONTACT";

        public static void updateContactEvent() {
            post(0, EVENT_UPDATE_CONTACT);
        }
    }
}
