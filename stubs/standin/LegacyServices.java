// Stand-in for the app's backend server: the services of the legacy screens: lines, centres, selectors, circle, news, insurance and contacts. See README.
package standin;

class LegacyServices {

    static void register(BackendServer s) {
    }
}
