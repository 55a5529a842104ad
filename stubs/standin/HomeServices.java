// Stand-in for the app's backend server: the services of the main screen, its start-up checks and background reports. See README.
package standin;

class HomeServices {

    static void register(BackendServer s) {
    }
}
