// Stand-in for the app's backend server: the services of waybills (dispatches) and their traces. See README.
package standin;

class DispatchServices {

    static void register(BackendServer s) {
    }
}
