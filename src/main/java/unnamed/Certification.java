/*
 * Declares a listener for an integer certification result, plus static entry points to register it
 * and to open certification.
 */
package unnamed;

public class Certification {
    interface CertificationListener {
        void onCertified(int result);
    }
    public static void setCertificationListener(CertificationListener listener) {

    }
    public static void openCertification() {

    }
}
