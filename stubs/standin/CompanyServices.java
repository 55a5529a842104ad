// Stand-in for the app's backend server: the services of accounts, certification, companies, colleagues, bank cards and charge collection. See README.
package standin;

class CompanyServices {

    static void register(BackendServer s) {
    }
}
