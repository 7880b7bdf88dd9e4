// The app's Parse backend on this machine (a stand-in host for the app's own servers): the real
// parse-server package, on the PostgreSQL database that server.sh starts, served over HTTPS on port
// 1338 at /parse with the application id that Program gives. server.sh passes the paths and keys.
const fs = require('fs');
const https = require('https');
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');

const run = process.env.PARSE_RUN_DIR;
const server = new ParseServer({
  databaseURI: process.env.PARSE_DATABASE_URI,
  appId: 'YOUR_PARSE_APP_ID',
  masterKey: process.env.PARSE_MASTER_KEY,
  serverURL: 'https://localhost:1338/parse',
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  // The app saves its record classes (ParseRecordH, Workout2, ...) without a schema set up first.
  allowClientClassCreation: true,
  // Workout2 records keep their workout's id in a field named id, which parse-server refuses on a
  // new record unless custom object ids are allowed.
  allowCustomObjectId: true,
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  https.createServer({ key: fs.readFileSync(path.join(run, 'key.pem')), cert: fs.readFileSync(path.join(run, 'cert.pem')) }, app)
    .listen(1338, () => console.log('parse-server on https://localhost:1338/parse'));
});
