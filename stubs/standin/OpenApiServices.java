// Stand-in for the app's backend server: the services of the ALCT SDK's open API (com.beltara.mdp). See README.
package standin;

class OpenApiServices {

    static void register(BackendServer s) {
    }
}
