/*
 * Carries update progress over Binder with two one-way-style callbacks: status plus percent, and a
 * completion code. Proxy writes the interface token and arguments into a Parcel and sends them
 * with transaction code 1 or 2. Stub.onTransact checks the token, reads the arguments in the same
 * order and calls the local method. Default is a no-op implementation, and setDefaultImpl installs
 * one process-wide fallback that Proxy uses when a transact call returns false.
 */
package android.app.smdt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateObserver extends IInterface {

    abstract class Stub extends Binder implements IUpdateObserver {
        /**
         * Must be identical on both ends: Proxy writes it with writeInterfaceToken and onTransact
         * checks it with enforceInterface.
         */
        private static final String DESCRIPTOR = "android.app.smdt.IUpdateObserver";
        /**
         * Proxy and onTransact use the literals 1 and 2 directly, so these constants must keep
         * those values.
         */
        static final int TRANSACTION_onPayloadApplicationComplete = 2;
        static final int TRANSACTION_onStatusUpdate = 1;

        public Stub() {
            // Registers this object so that asInterface, called in the same process, gets it back
            // from queryLocalInterface without any parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of this type is returned as is; any other binder is wrapped in a
            // Proxy. A null binder gives null.
            return (localInterface == null || !(localInterface instanceof IUpdateObserver)) ? new Proxy(obj) : (IUpdateObserver) localInterface;
        }

        private static class Proxy implements IUpdateObserver {
            /**
             * Static, so a single fallback is shared by every proxy in the process.
             */
            public static IUpdateObserver sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onStatusUpdate(int status, float percent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(status);
                    // Written int first, then float, the order onTransact reads them in.
                    data.writeFloat(percent);
                    // When transact returns false and a fallback is set, the call runs locally on
                    // it; otherwise readException rethrows any exception the remote side recorded.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onStatusUpdate(status, percent);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Recycled in finally so both parcels return to the pool even if transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPayloadApplicationComplete(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(errorCode);
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onPayloadApplicationComplete(errorCode);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * May succeed only once: a second call throws even with the same object. A null argument
         * returns false and leaves the slot empty, so a later call can still set it.
         */
        public static boolean setDefaultImpl(IUpdateObserver impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        public static IUpdateObserver getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // INTERFACE_TRANSACTION
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Rejects a parcel whose token does not match before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                onPayloadApplicationComplete(data.readInt());
                // Lets the Proxy's readException complete without throwing.
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onStatusUpdate(data.readInt(), data.readFloat());
            reply.writeNoException();
            return true;
        }
    }

    void onPayloadApplicationComplete(int errorCode) throws RemoteException;

    void onStatusUpdate(int status, float percent) throws RemoteException;

    /**
     * Does nothing and returns a null binder; suitable as the fallback passed to setDefaultImpl.
     */
    class Default implements IUpdateObserver {
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onPayloadApplicationComplete(int errorCode) throws RemoteException {
        }

        @Override
        public void onStatusUpdate(int status, float percent) throws RemoteException {
        }
    }
}
