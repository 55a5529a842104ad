// Stand-in for the app's backend server: the services of goods, quotations, orders, logs and ratings. See README.
package standin;

class GoodsOrderServices {

    static void register(BackendServer s) {
    }
}
