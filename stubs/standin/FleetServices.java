// Stand-in for the app's backend server: the services of vehicles, drivers and fleets. See README.
package standin;

class FleetServices {

    static void register(BackendServer s) {
    }
}
