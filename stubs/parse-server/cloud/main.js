// Cloud code of the app's Parse server, written from the app's callers: deleteAccount
// (SettingsCloudFragment), and the web-payment stand-ins getInvoice (TaskContinuation) and
// getPaymentStatus (AppTags.fetch). No web payment is taken here: getInvoice offers no payment page
// and getPaymentStatus never confirms a payment.

// The classes whose records carry the user who made them.
const USER_CLASSES = ['ParseRecordD', 'ParseRecordF', 'ParseRecordH', 'ParseRecordI', 'ParseRecordN', 'Workout2'];

Parse.Cloud.define('deleteAccount', async (request) => {
  const user = request.user;
  if (!user)
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'No user is signed in');
  for (const className of USER_CLASSES) {
    const query = new Parse.Query(className).equalTo('user', user).limit(1000);
    for (let items; (items = await query.find({ useMasterKey: true })).length;)
      await Parse.Object.destroyAll(items, { useMasterKey: true });
  }
  await user.destroy({ useMasterKey: true });
  return true;
});

// No invoice: the app then asks for the payment status.
Parse.Cloud.define('getInvoice', () => null);

Parse.Cloud.define('getPaymentStatus', () => false);
