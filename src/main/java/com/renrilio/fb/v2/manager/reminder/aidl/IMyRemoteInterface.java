/*
 * Defines a binder interface with two calls, resetAlarm (takes a list of reminder items) and
 * stopReminder, and the Stub/Proxy pair that carries those calls between processes. A caller wraps
 * an IBinder with Stub.asInterface and then calls the methods. The Proxy writes the interface
 * token and the arguments into a Parcel and sends a numbered transaction. On the receiving side,
 * Stub.onTransact checks the token, reads the arguments back and calls the implementing subclass.
 * A default implementation, shared by the whole process, can take a call that the remote side did
 * not handle.
 */
package com.renrilio.fb.v2.manager.reminder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IMyRemoteInterface extends IInterface {
    void resetAlarm(List<TodoReminderAidlInfo> reminderList) throws RemoteException;

    void stopReminder() throws RemoteException;

    /**
     * The service side subclasses Stub and supplies resetAlarm and stopReminder. The constructor
     * registers the object under DESCRIPTOR, so asInterface in the same process finds it directly.
     */
    public static abstract class Stub extends Binder implements IMyRemoteInterface {

        private static final String DESCRIPTOR = "com.renrilio.fb.v2.manager.reminder.aidl.IMyRemoteInterface";
        /**
         * The Proxy sends these codes and onTransact switches on them, so both ends must use the
         * same numbers.
         */
        static final int TRANSACTION_resetAlarm = 1;
        static final int TRANSACTION_stopReminder = 2;


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMyRemoteInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                // A binder from the same process returns its local object, so calls run directly
                // with no parceling. Any other binder is wrapped in a Proxy.
                return (iInterface != null && iInterface instanceof IMyRemoteInterface) ? (IMyRemoteInterface) iInterface : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This is the platform's descriptor query, and the reply holds the descriptor
                // string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_resetAlarm:
                    // enforceInterface fails unless the parcel starts with the token the Proxy
                    // wrote with writeInterfaceToken. The typed list must then follow in the same
                    // form writeTypedList produced.
                    data.enforceInterface(DESCRIPTOR);
                    this.resetAlarm(data.createTypedArrayList(TodoReminderAidlInfo.CREATOR));
                    // The no-exception marker lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopReminder:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopReminder();
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code falls through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMyRemoteInterface {
            private IBinder mRemote;
            /**
             * A single static slot shared by every Proxy, set only through Stub.setDefaultImpl.
             */
            public static IMyRemoteInterface sDefaultImpl;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void resetAlarm(List<TodoReminderAidlInfo> reminderList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(reminderList);
                    // Flags 0 make a blocking call that waits for the reply. If transact returns
                    // false and a default implementation is set, the call is repeated on that
                    // default and the reply is never read.
                    boolean _status = this.mRemote.transact(TRANSACTION_resetAlarm, _data, _reply, 0);
                    if (!_status && IMyRemoteInterface.Stub.getDefaultImpl() != null) {
                        IMyRemoteInterface.Stub.getDefaultImpl().resetAlarm(reminderList);
                        return;
                    }

                    // Rethrows an exception that the remote side recorded in the reply. Otherwise
                    // it returns normally.
                    _reply.readException();
                } finally {
                    // Both parcels come from the pool and go back to it on every path, including
                    // the early return and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void stopReminder() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_stopReminder, _data, _reply, 0);
                    if (!_status && IMyRemoteInterface.Stub.getDefaultImpl() != null) {
                        IMyRemoteInterface.Stub.getDefaultImpl().stopReminder();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(IMyRemoteInterface impl) {
            // The first non-null implementation wins and later calls return false. For example,
            // setDefaultImpl(a) returns true, then setDefaultImpl(b) returns false and a stays in
            // place.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IMyRemoteInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }


    /**
     * Every method does nothing and asBinder returns null. This makes it usable as a default
     * implementation.
     */
    class Default implements IMyRemoteInterface {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void resetAlarm(List<TodoReminderAidlInfo> reminderList) throws RemoteException {

        }

        @Override
        public void stopReminder() throws RemoteException {

        }
    }


}
